package org.valmedex.service.core.view.cardview;

// Marker type for card view layouts.
public interface CardViewLayout {
}
