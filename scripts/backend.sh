#!/usr/bin/env bash
# Starts the local GameTunes backend, installing what is missing: PostgreSQL 15 (Debian's package)
# and Parse Server 9.10.0 (backend/package-lock.json), both on 127.0.0.1 only, then loads the
# sample data (backend/seed.js) when the Game class is empty. Run as root; quick when already up.
set -euo pipefail

START=$SECONDS
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
APP_ID=gametunes
MASTER_KEY=gametunes-local-master-key   # for this script and the seed only; the app never gets it
URL=http://127.0.0.1:1337/parse
DB_URI=postgres://gametunes:gametunes@127.0.0.1:5432/gametunes
# Uploaded files live next to the database on this machine, not in the work tree, so that a fresh
# clone (CI) still finds the files that the stored sample data points to.
DATA_DIR=/var/lib/gametunes-parse
LOG=/tmp/gametunes-parse-server.log

# PostgreSQL: install, create the cluster, start it, create the role and database.
if [ ! -x /usr/lib/postgresql/15/bin/postgres ] || ! command -v psql >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
[ -d /etc/postgresql/15/main ] || pg_createcluster 15 main >/dev/null
if [ "$(pg_lsclusters -h | awk '$1 == 15 && $2 == "main" { print $4 }')" != online ]; then
    pg_ctlcluster 15 main start
fi
sql() { runuser -u postgres -- psql -qtAc "$1"; }
[ "$(sql "select 1 from pg_roles where rolname = 'gametunes'")" = 1 ] ||
    sql "create role gametunes login password 'gametunes'"
[ "$(sql "select 1 from pg_database where datname = 'gametunes'")" = 1 ] ||
    sql "create database gametunes owner gametunes"

# Parse Server: install from the lock file, start it in the background, wait until it answers.
[ -d "$ROOT/backend/node_modules" ] || (cd "$ROOT/backend" && npm ci --no-audit --no-fund --loglevel=error)
up() { curl -fsS -o /dev/null "$URL/health" 2>/dev/null; }
if ! up; then
    mkdir -p "$DATA_DIR"
    # The files adapter writes under ./files and the server its logs under ./logs.
    (cd "$DATA_DIR" && exec nohup "$ROOT/backend/node_modules/.bin/parse-server" --appId "$APP_ID" \
        --masterKey "$MASTER_KEY" --databaseURI "$DB_URI" --serverURL "$URL" --host 127.0.0.1 --port 1337 \
        --mountPath /parse --filesAdapter @parse/fs-files-adapter </dev/null >"$LOG" 2>&1) &
    for _ in $(seq 60); do up && break; sleep 1; done
    up || { tail -20 "$LOG" >&2; echo "Parse Server did not start; log: $LOG" >&2; exit 1; }
fi

PARSE_SERVER_URL="$URL" PARSE_APP_ID="$APP_ID" PARSE_MASTER_KEY="$MASTER_KEY" node "$ROOT/backend/seed.js"
echo "Parse Server ready at $URL (app id $APP_ID) in $((SECONDS - START)) s"
