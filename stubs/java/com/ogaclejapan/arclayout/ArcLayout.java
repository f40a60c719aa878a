// Replacement for com.ogaclejapan.arclayout's ArcLayout: the app only declares a field of
// this type and never uses it, so it is an empty class.
package com.ogaclejapan.arclayout;

public class ArcLayout {
}
