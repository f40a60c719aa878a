// Replacement for com.szugyi.circlemenu's CircleLayout: the app only declares a field of
// this type and never uses it, so it is an empty class.
package com.szugyi.circlemenu.view;

public class CircleLayout {
}
