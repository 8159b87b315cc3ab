// Stand-in for the coaster mod's dyed track models.
package dev.silvergold.simulatedcoasters.client.track;

public final class CoasterTrackDyedBezierModels {
    public static boolean hasDyedRailTint(int rgb) { return rgb != 0; }
    public static boolean hasDyedBeamTint(int rgb) { return rgb != 0; }
}
