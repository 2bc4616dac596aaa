/*
 * Answers whether a key event's meta state holds exactly a given set of modifiers. The static
 * initializer picks one shared implementation: on Honeycomb and later the KeyEvent methods do the
 * work, while older releases use BaseImpl's own bit handling. resetMetaState does nothing on
 * either path.
 */
package app.core;

import android.os.Build;
import android.view.KeyEvent;

public class KeyEventCompat {
    static app.core.KeyEventCompat.KeyEventImpl IMPL;

    static class BaseImpl implements KeyEventImpl {
        /**
         * Reconciles a generic modifier flag with its left and right variants; keyCode holds the
         * requested modifiers. If only the generic flag is requested, the side bits are cleared
         * from metaState. If only side bits are requested, the generic flag is cleared. Asking for
         * both throws. Example: state META_SHIFT_ON|META_SHIFT_LEFT_ON with request META_SHIFT_ON
         * keeps only META_SHIFT_ON.
         */
        private static int updateMetaState(int metaState, int keyCode, int modifier, int leftShiftBit, int rightShiftBit) {
            boolean setModifier;
            boolean setLeft;
            if ((keyCode & modifier) == 0) {
                setModifier = false;
            } else {
                setModifier = true;
            }
            if ((keyCode & (leftShiftBit | rightShiftBit)) == 0) {
                setLeft = false;
            } else {
                setLeft = true;
            }
            if (setModifier) {
                if (!setLeft) {
                    return (~(leftShiftBit | rightShiftBit)) & metaState;
                }
                throw new IllegalArgumentException("bad arguments");
            } else if (setLeft) {
                return (~modifier) & metaState;
            } else {
                return metaState;
            }
        }

        public int normalizeMetaState(int metaState) {
            // The generic flag is added before masking, so hasModifiers can match the state
            // against a request for the generic modifier.
            if ((192 & metaState) != 0) {
                metaState |= KeyEvent.META_SHIFT_ON;
            }
            if ((48 & metaState) != 0) {
                metaState |= KeyEvent.META_ALT_ON;
            }
            return 247 & metaState;
        }

        @Override
        public boolean hasModifiers(int metaState, int modifiers) {
            // Continuing the example: the shift step leaves META_SHIFT_ON, the alt step changes
            // nothing, and the result equals the request, so the answer is true. With META_ALT_ON
            // also set, the result is 3 and the answer is false.
            return updateMetaState(updateMetaState(normalizeMetaState(metaState) & 247, modifiers, KeyEvent.META_SHIFT_ON, KeyEvent.META_SHIFT_LEFT_ON, KeyEvent.META_SHIFT_RIGHT_ON), modifiers, KeyEvent.META_ALT_ON, KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_ALT_RIGHT_ON) == modifiers;
        }

        @Override
        public boolean hasNoModifiers(int metaState) {
            return (normalizeMetaState(metaState) & 247) == 0;
        }

        @Override
        public void resetMetaState(KeyEvent event) {
        }
    }

    static class IcsImpl extends BaseImpl {
        @Override
        public void resetMetaState(KeyEvent event) {
            // No public API resets the meta state, so this is a no-op.
        }
    }

    static class HoneycombImpl extends IcsImpl {
        @Override
        public int normalizeMetaState(int metaState) {
            return KeyEvent.normalizeMetaState(metaState);
        }

        @Override
        public boolean hasModifiers(int metaState, int modifiers) {
            return KeyEvent.metaStateHasModifiers(metaState, modifiers);
        }

        @Override
        public boolean hasNoModifiers(int metaState) {
            return KeyEvent.metaStateHasNoModifiers(metaState);
        }
    }

    interface KeyEventImpl {
        boolean hasModifiers(int metaState, int modifiers);

        boolean hasNoModifiers(int metaState);

        void resetMetaState(KeyEvent keyEvent);
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            IMPL = new HoneycombImpl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return IMPL.hasModifiers(event.getMetaState(), modifiers);
    }

    public static boolean metaStateHasNoModifiers(KeyEvent event) {
        return IMPL.hasNoModifiers(event.getMetaState());
    }

    public static void resetMetaState(KeyEvent state) {
        IMPL.resetMetaState(state);
    }
}
