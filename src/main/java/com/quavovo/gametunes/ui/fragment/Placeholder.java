/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quavovo.gametunes.ui.fragment;

class Placeholder {
}
