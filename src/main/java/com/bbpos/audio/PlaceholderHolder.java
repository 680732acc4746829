/*
 * Declares an empty package-private final class with no members.
 */
package com.bbpos.audio;

final class PlaceholderHolder {
}
