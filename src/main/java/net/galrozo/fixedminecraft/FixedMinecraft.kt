/*
 * Hooks block use at mod start and, for a state of class_2246.field_16331, opens a
 * FletchingScreenHandler whose context is bound to the used world and position.
 */
package net.galrozo.fixedminecraft

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.galrozo.fixedminecraft.registry.screen.FletchingScreenHandler
import net.minecraft.class_1269
import net.minecraft.class_2246
import net.minecraft.class_2561
import net.minecraft.class_3914
import net.minecraft.class_747

/**
 * Opens the fletching menu when a player uses a fletching table; any other block is left to the game.
 */
class FixedMinecraft : ModInitializer {
    override fun onInitialize() {
        UseBlockCallback.EVENT.register { player, world, _, hitResult ->
            val pos = hitResult.method_17777()
            // Other blocks answer field_5811, which the event's invoker passes over.
            if (!world.method_8320(pos).method_27852(class_2246.field_16331)) return@register class_1269.field_5811
            // Only the side where field_9236 is false opens the menu, but both sides answer
            // field_5812, which ends the event.
            if (!world.field_9236) {
                player.method_17355(class_747({ syncId, inventory, _ ->
                    FletchingScreenHandler(syncId, inventory, class_3914.method_17392(world, pos))
                }, class_2561.method_43471("block.minecraft.fletching_table")))
            }
            class_1269.field_5812
        }
    }
}
