/*
 * Builds a menu with one output slot, a 3x3 grid in which only input indices 0, 3, 5 and 6 accept
 * items while the other five cells show locked filler stacks, and 36 player-inventory slots. When
 * the grid changes, method_7609 calls updateResult, which recomputes an 8-item output from the
 * grid and sends it to the player as a class_2653. Taking the output removes one item from each
 * input index. method_7601 moves stacks using the fixed slot order set up in init, so adding or
 * reordering slots shifts every index range it uses.
 */
package net.galrozo.fixedminecraft.registry.screen

import net.minecraft.class_1263
import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1715
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1844
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_2653
import net.minecraft.class_3222
import net.minecraft.class_3914
import net.minecraft.class_3917
import net.minecraft.class_8566

class FletchingScreenHandler @JvmOverloads constructor(
    syncId: Int,
    playerInventory: class_1661,
    context: class_3914 = class_3914.field_17304
) :
    class_1703(class_3917.field_17333, syncId) {
    private val context: class_3914
    /**
     * A 3 by 3 grid, but slots reach only indices 0, 3, 5 and 6, and updateResult reads exactly
     * those indices.
     */
    val input: class_8566
    /**
     * A one-slot output holder; method_7613 refuses any slot backed by it.
     */
    private val result: class_1277
    private val player: class_1657

    /**
     * Returns a new one-slot inventory on every call, so each filler slot gets its own field_8157
     * stack carrying the text "." instead of sharing one.
     */
    fun fillerInventory(): class_1263 {
        val items: class_1277 = class_1277(1)
        items.field_5828.set(
            0,
            class_1799(class_1802.field_8157, 1).method_7977(class_2561.method_30163("."))
        )
        return items
    }


    /**
     * Creates a fletching menu.
     *
     * @param syncId          the id that gets used for packets
     * @param playerInventory the inventory of the player who opened this menu
     * @param context         the context
     */
    init {
        this.context = context
        this.input = class_1715(this, 3, 3)
        this.result = class_1277(1)
        val playerEntity: class_1657? = playerInventory.field_7546
        // Throws a null-pointer exception if the inventory has no field_7546; updateResult later
        // casts this player to class_3222.
        player = playerEntity!!
        // Registered first, so this is handler slot 0, the index method_7601 treats as the output;
        // method_7680 returning false keeps anything from being put in.
        method_7621(
            object : class_1735(result, 0, 124, 35) {
                override fun method_7680(stack: class_1799?): Boolean {
                    return false
                }

                // Taking the output removes one from every input index, empty ones included, so
                // one take of 8 items costs one item each from indices 0, 3 and 6, and from 5 if
                // it is filled.
                override fun method_7667(player: class_1657?, stack: class_1799?) {
                    method_7669(stack)
                    for (i in input.method_51305().indices) {
                        input.method_5434(i, 1)
                    }
                }
            })
        var i: Int = 0
        var j: Int = 0
        // The nine grid slots become handler indices 1 to 9 in this order; each one backed by
        // input admits a single item type and refuses a null stack.
        method_7621(object : class_1735(input, 0, 30, 17) {
            override fun method_7680(stack: class_1799?): Boolean {
                if (stack == null) return false
                return stack.method_31574(class_1802.field_8145)
            }
        })
        // A filler cell; method_7674 returning false locks it in place.
        method_7621(object : class_1735(fillerInventory(), 0, 48, 17) {
            override fun method_7674(playerEntity: class_1657?): Boolean {
                return false
            }
        })
        method_7621(object : class_1735(fillerInventory(), 0, 66, 17) {
            override fun method_7674(playerEntity: class_1657?): Boolean {
                return false
            }
        })
        method_7621(object : class_1735(input, 3, 30, 35) {
            override fun method_7680(stack: class_1799?): Boolean {
                if (stack == null) return false
                return stack.method_31574(class_1802.field_8600)
            }
        })
        method_7621(object : class_1735(fillerInventory(), 0, 48, 35) {
            override fun method_7674(playerEntity: class_1657?): Boolean {
                return false
            }
        })
        // Index 5 admits either of two items, and updateResult picks the output from whichever is
        // present.
        method_7621(object : class_1735(input, 5, 66, 35) {
            override fun method_7680(stack: class_1799?): Boolean {
                if (stack == null) return false
                return stack.method_31574(class_1802.field_8574) || stack.method_31574(class_1802.field_8801)
            }
        })
        method_7621(object : class_1735(input, 6, 30, 53) {
            override fun method_7680(stack: class_1799?): Boolean {
                if (stack == null) return false
                return stack.method_31574(class_1802.field_8153)
            }
        })
        method_7621(object : class_1735(fillerInventory(), 0, 48, 53) {
            override fun method_7674(playerEntity: class_1657?): Boolean {
                return false
            }
        })
        method_7621(object : class_1735(fillerInventory(), 0, 66, 53) {
            override fun method_7674(playerEntity: class_1657?): Boolean {
                return false
            }
        })
        // This loop adds 27 slots for inventory indices 9 to 35, which become handler indices 10
        // to 36; for example, i = 1, j = 2 gives index 20 at 44, 102.
        i = 0
        j = 0
        while (i < 3) {
            j = 0
            while (j < 9) {
                method_7621(class_1735(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18))
                ++j
            }
            ++i
        }
        // This loop adds inventory indices 0 to 8 as handler indices 37 to 45.
        i = 0
        while (i < 9) {
            method_7621(class_1735(playerInventory, i, 8 + i * 18, 142))
            ++i
        }
    }


    /**
     * Recomputes the output whenever the watched inventory changes; the position passed by the
     * context is ignored.
     */
    override fun method_7609(inventory: class_1263) {
        context.method_17393({ world: class_1937, pos: class_2338 ->
            updateResult(
                this,
                world,
                player,
                input,
                result
            )
        })
    }

    override fun method_7595(player: class_1657) {
        super.method_7595(player)
        // After the base call, hands the player and the input grid to method_7607, but only
        // through the context callback.
        context.method_17393({ world: class_1937?, pos: class_2338? ->
            this.method_7607(
                player,
                input
            )
        }
        )
    }

    override fun method_7597(player: class_1657): Boolean {
        return class_1703.method_17695(context, player, class_2246.field_16331)
    }

    /**
     * The region edges follow init's order: 0 is the output, 1-9 the grid, 10-36 the main
     * inventory and 37-45 the hotbar, marked here by the bounds 1, 10, 37 and 46.
     */
    override fun method_7601(player: class_1657, slot: Int): class_1799 {
        var itemStack: class_1799 = class_1799.field_8037
        val slot2: class_1735 = this.field_7761.get(slot)
        if (slot2.method_7681()) {
            val itemStack2: class_1799 = slot2.method_7677()
            itemStack = itemStack2.method_7972()
            // For the output, method_54465 runs with the world and player before the stack is
            // moved into the player region.
            if (slot == 0) {
                this.context.method_17393({ world: class_1937?, pos: class_2338? ->
                    itemStack2.method_7909().method_54465(itemStack2, world, player)
                }
                )
                if (!this.method_7616(itemStack2, 10, 46, true)) {
                    return class_1799.field_8037
                }
                slot2.method_7670(itemStack2, itemStack)
            } else if (slot in 10..45) {
                if (!this.method_7616(itemStack2, 1, 10, false)) {
                    if (slot < 37) {
                        if (!this.method_7616(itemStack2, 37, 46, false)) {
                            return class_1799.field_8037
                        }
                    } else if (!this.method_7616(itemStack2, 10, 37, false)) {
                        return class_1799.field_8037
                    }
                }
            } else if (!this.method_7616(itemStack2, 10, 46, false)) {
                return class_1799.field_8037
            }
            if (itemStack2.method_7960()) {
                slot2.method_53512(class_1799.field_8037)
            } else {
                slot2.method_7668()
            }
            // An unchanged count means nothing moved, so an empty result is returned.
            if (itemStack2.method_7947() == itemStack.method_7947()) {
                return class_1799.field_8037
            }
            // For slot 0 this runs the override that removes one item from each input index.
            slot2.method_7667(player, itemStack2)
            // Whatever remains of the output after the move goes to method_7328.
            if (slot == 0) {
                player.method_7328(itemStack2, false)
            }
        }
        return itemStack
    }

    override fun method_7613(stack: class_1799, slot: class_1735): Boolean {
        return slot.field_7871 !== result && super.method_7613(
            stack,
            slot
        )
    }

    companion object {
        private fun updateResult(
            handler: class_1703,
            world: class_1937,
            player: class_1657,
            craftingInventory: class_8566,
            resultInventory: class_1277
        ) {
            // Runs only when world.field_9236 is false; the cast throws if the player is not a
            // class_3222.
            if (!world.field_9236) {
                val serverPlayerEntity = player as class_3222
                var itemStack: class_1799 = class_1799.field_8037
                var itemStack3: class_1799
                // Example: items at 0, 3 and 6 with 5 empty give 8 of field_8107; field_8801 at 5
                // gives 8 of field_8236; any other item at 5 gives 8 of field_8087 with both
                // class_1844 values copied from it. If any of 0, 3 or 6 is empty, the output stays
                // field_8037, and the count of 8 never depends on input counts.
                if (!craftingInventory.method_5438(0).method_7960() && !craftingInventory.method_5438(3)
                        .method_7960() && !craftingInventory.method_5438(6).method_7960()
                ) {
                    val itemStack2 = craftingInventory.method_5438(5)
                    if (itemStack2.method_7960()) {
                        itemStack = class_1799(class_1802.field_8107, 8)
                    } else if (itemStack2.method_31574(class_1802.field_8801)) {
                        itemStack = class_1799(class_1802.field_8236, 8)
                    } else {
                        itemStack3 = class_1799(class_1802.field_8087, 8)
                        class_1844.method_8061(itemStack3, class_1844.method_8063(itemStack2))
                        class_1844.method_8056(itemStack3, class_1844.method_8068(itemStack2))
                        itemStack = itemStack3
                    }
                }
                // The same stack is written to the output inventory, set on handler slot 0 and
                // sent to the player's field_13987 for slot 0, so each of the three holds one
                // matching value.
                resultInventory.method_5447(0, itemStack)
                handler.method_34245(0, itemStack)
                serverPlayerEntity.field_13987.method_14364(
                    class_2653(
                        handler.field_7763,
                        handler.method_37422(),
                        0,
                        itemStack
                    )
                )
            }
        }
    }
}
