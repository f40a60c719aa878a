// Replacement for com.ramotion.expandingcollection's ECCardData, which no registry serves.
// A marker type for the data behind one card.
package com.ramotion.expandingcollection;

public interface ECCardData {
}
