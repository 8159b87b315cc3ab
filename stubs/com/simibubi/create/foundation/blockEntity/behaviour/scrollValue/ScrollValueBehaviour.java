// Stand-in for Create's ScrollValueBehaviour.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBoard;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

/**
 * This stub writes and reads nothing, so the value is not saved, unlike Create, which stores it as
 * ScrollValue.
 */
public class ScrollValueBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<ScrollValueBehaviour> TYPE = new BehaviourType<>();

    public final ValueBoxTransform slotPositioning;
    public int value;
    private int min, max;
    private Component label;
    private Function<Integer, String> formatter = String::valueOf;
    private Supplier<Boolean> isActive = () -> true;

    public ScrollValueBehaviour(Component label, SmartBlockEntity be, ValueBoxTransform slot) { super(be); this.label = label; slotPositioning = slot; }
    public BehaviourType<?> getType() { return TYPE; }
    public void onlyActiveWhen(Supplier<Boolean> condition) { isActive = condition; }
    public boolean isActive() { return isActive.get(); }
    public void setLabel(Component label) { this.label = label; }
    public int getValue() { return value; }
    /**
     * Create's setValue also marks the block entity changed and sends its data; this stub only
     * clamps.
     */
    public void setValue(int value) { this.value = Math.max(min, Math.min(max, value)); }
    public void between(int min, int max) { this.min = min; this.max = max; }
    public void withFormatter(Function<Integer, String> formatter) { this.formatter = formatter; }
    public ValueSettingsBoard createBoard(Player player, BlockHitResult hitResult) {
        return new ValueSettingsBoard(label, min, max, formatter);
    }
}
