/*
 * Card layout type whose display state is switched by an int code.
 */
package org.valmedex.service.core.view.cardview;

public interface CardViewStateListener extends CardViewLayout{
    void changeCardViewState(int state);
}
