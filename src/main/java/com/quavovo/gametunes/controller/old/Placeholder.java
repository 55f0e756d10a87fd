/*
 * An empty package-private class with no members or behaviour.
 */
package com.quavovo.gametunes.controller.old;

class Placeholder {
}
