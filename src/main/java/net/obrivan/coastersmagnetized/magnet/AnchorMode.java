package net.obrivan.coastersmagnetized.magnet;

import java.util.Locale;

/** What an anchor does to the track at it: nothing, push carriages on (magnet) or slow them (brake). */
public enum AnchorMode {
    NONE(0),
    MAGNET(1),
    BRAKE(-1);

    private final int sign;

    AnchorMode(int sign) {
        this.sign = sign;
    }

    /** Whether the anchor acts on carriages; only then is its strength editable. */
    public boolean isActive() {
        return this != NONE;
    }

    /** +1 for a magnet, -1 for a brake, 0 when inactive. */
    public int sign() {
        return sign;
    }

    /** The translation key of the strength label in this mode. */
    public String settingKey() {
        return "coastersmagnetized.setting." + name().toLowerCase(Locale.ROOT);
    }
}
