/*
 * Factory that returns the reward listener set held by the registry. It throws with the given
 * message when that set is null.
 */
package unnamed;

import java.util.Set;

public final class RewardListenersProvider implements zj3 {
    public final ListenerRegistry2 module;

    public RewardListenersProvider(ListenerRegistry2 registry) {
        this.module = registry;
    }

    @Override
    public final Object get() {
        Set<ProvidedValue<RewardListener>> set = this.module.rewardListeners;
        Preconditions2.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
