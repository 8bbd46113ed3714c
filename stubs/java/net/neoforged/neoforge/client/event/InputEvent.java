// Stand-in for NeoForge 21.1's InputEvent: the attack and use clicks, which a listener may take.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final int button;
        private final KeyMapping keyMapping;

        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping) {
            this.button = button;
            this.keyMapping = keyMapping;
        }

        public boolean isAttack() {
            return button == 0;
        }

        public boolean isUseItem() {
            return button == 1;
        }

        public KeyMapping getKeyMapping() {
            return keyMapping;
        }

        /** The hand swing is drawn by the renderer, which is not rebuilt here. */
        public void setSwingHand(boolean swing) {
        }
    }
}
