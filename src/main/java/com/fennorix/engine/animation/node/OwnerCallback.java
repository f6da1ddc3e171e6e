/*
 * A value listener that passes each positive amount to its player character's onStateChanged; zero
 * and negative amounts are ignored.
 */
package com.fennorix.engine.animation.node;

final class OwnerCallback implements ValueListener
{
    final PlayerCharacter owner;

    OwnerCallback(PlayerCharacter owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onValue(int amount)
    {
        if (amount > 0)
        {
            owner.onStateChanged(amount);
        }
    }
}
