#!/usr/bin/env bash
# Starts the app: the backend, then the launcher activity under Robolectric (AppStart), which prints
# what the screen shows and saves it to target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/backend.sh
mvn -q -B test-compile exec:exec@start
