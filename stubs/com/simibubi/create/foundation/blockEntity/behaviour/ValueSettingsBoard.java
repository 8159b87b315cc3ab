// Stand-in for Create's ValueSettingsBoard.
package com.simibubi.create.foundation.blockEntity.behaviour;

import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * Create's board has no minimum; it holds a maximum, a milestone interval, rows and a formatter.
 */
public record ValueSettingsBoard(Component title, int min, int max, Function<Integer, String> formatter) {}
