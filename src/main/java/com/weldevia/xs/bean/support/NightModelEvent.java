package com.weldevia.xs.bean.support;

/**
 * The type Night model event.
 */
public class NightModelEvent {
    /**
     * Field initializers run before this body, so the passed value always wins over the false
     * default.
     */
    public NightModelEvent(boolean night) {
        isNight = night;
    }

    /**
     * The Is night.
     */
    public boolean isNight = false;
}
