// Stand-in for Minecraft 1.20.4 (intermediary names), not the game: only the members called here.
package net.minecraft

import kotlin.math.pow

data class class_2960(val namespace: String, val path: String)

/**
 * Minecraft's TagKey holds only a registry and an id, with its members read from loaded tags; this
 * one carries its members itself.
 */
class class_6862<T>(val members: Set<T>)

class class_2248

data class class_2680(val block: class_2248) {
    fun method_26164(tag: class_6862<class_2248>) = block in tag.members
    fun method_27852(other: class_2248) = block === other
}

object class_2246 {
    val field_10124 = class_2248()
    val field_16331 = class_2248()
}

interface class_1935

class class_1792(val id: String) : class_1935 {
    fun method_54465(stack: class_1799, world: class_1937?, player: class_1657) {}
    override fun toString() = id
}

object class_1802 {
    @JvmField val field_8145 = class_1792("flint")
    @JvmField val field_8600 = class_1792("stick")
    @JvmField val field_8153 = class_1792("feather")
    @JvmField val field_8801 = class_1792("glowstone")
    @JvmField val field_8574 = class_1792("potion")
    @JvmField val field_8107 = class_1792("arrow")
    @JvmField val field_8236 = class_1792("spectral_arrow")
    @JvmField val field_8087 = class_1792("tipped_arrow")
    @JvmField val field_8157 = class_1792("black_stained_glass_pane")
}

class class_1799(item: class_1935, var count: Int) {
    private val item = item as class_1792
    var name: class_2561? = null
    var potion: String? = null
    var effects: List<String> = listOf()

    fun method_7977(name: class_2561?) = apply { this.name = name }
    fun method_31574(item: class_1792) = this.item === item
    fun method_7972() = class_1799(item, count).also { it.name = name; it.potion = potion; it.effects = effects }
    fun method_7909() = item
    /**
     * Only the count decides here; Minecraft's ItemStack is also empty for an air item or for the
     * EMPTY stack.
     */
    fun method_7960() = count <= 0
    fun method_7947() = count
    fun canCombine(other: class_1799) = item === other.item && name == other.name && potion == other.potion
    fun split(amount: Int) = method_7972().also { it.count = minOf(amount, count); count -= it.count }
    override fun toString() = if (method_7960()) "empty" else "$count $item" + (potion?.let { " of $it" } ?: "")

    companion object {
        val field_8037 = class_1799(class_1792("air"), 0)
    }
}

object class_1844 {
    fun method_8063(stack: class_1799) = stack.potion
    fun method_8061(stack: class_1799, potion: String?) = stack.apply { this.potion = potion }
    fun method_8068(stack: class_1799) = stack.effects
    fun method_8056(stack: class_1799, effects: Collection<String>) = stack.apply { this.effects = effects.toList() }
}

interface class_1263 {
    fun method_5439(): Int
    fun method_5438(slot: Int): class_1799
    fun method_5447(slot: Int, stack: class_1799)
    fun method_5434(slot: Int, amount: Int): class_1799
    fun method_5441(slot: Int): class_1799
    fun method_5431()
}

open class class_1277(size: Int) : class_1263 {
    val field_5828 = MutableList(size) { class_1799.field_8037 }
    override fun method_5439() = field_5828.size
    override fun method_5438(slot: Int) = field_5828[slot]
    override fun method_5447(slot: Int, stack: class_1799) { field_5828[slot] = stack; method_5431() }
    override fun method_5434(slot: Int, amount: Int) = field_5828[slot].split(amount).also { method_5431() }
    override fun method_5441(slot: Int) = method_5434(slot, field_5828[slot].count)
    override fun method_5431() {}
}

interface class_8566 : class_1263 {
    fun method_51305(): List<class_1799>
}

class class_1715(private val handler: class_1703, width: Int, height: Int) : class_1277(width * height), class_8566 {
    override fun method_51305() = field_5828
    override fun method_5431() = handler.method_7609(this)
}

/**
 * Only 36 slots, filled in slot order; Minecraft's inventory also has armor and offhand slots and
 * tries the selected slot first.
 */
class class_1661(val field_7546: class_1657?) : class_1277(36) {
    fun offerOrDrop(stack: class_1799) {
        insert(List(36) { class_1735(this, it, 0, 0) }, stack)
        field_7546?.method_7328(stack, false)
    }
}

/** Puts [stack] onto like stacks, then into empty slots that accept it; true when any moved. */
internal fun insert(slots: List<class_1735>, stack: class_1799): Boolean {
    val before = stack.count
    for (slot in slots) {
        val held = slot.method_7677()
        if (slot.method_7681() && held.canCombine(stack)) {
            // The cap is 64 for every item and slot; Minecraft's insertItem uses the item's and
            // the slot's max count, such as 1 for a potion.
            val moved = minOf(stack.count, 64 - held.count)
            held.count += moved
            stack.count -= moved
            slot.method_7668()
        }
    }
    for (slot in slots) {
        if (!stack.method_7960() && !slot.method_7681() && slot.method_7680(stack)) slot.method_53512(stack.split(stack.count))
    }
    return stack.count != before
}

open class class_1735(val field_7871: class_1263, private val index: Int, x: Int, y: Int) {
    open fun method_7680(stack: class_1799?): Boolean = true
    open fun method_7674(playerEntity: class_1657?): Boolean = true
    open fun method_7667(player: class_1657?, stack: class_1799?) = method_7668()
    fun method_7669(stack: class_1799?) {}
    fun method_7670(stack: class_1799, original: class_1799) {}
    fun method_7681() = !method_7677().method_7960()
    fun method_7677() = field_7871.method_5438(index)
    fun method_53512(stack: class_1799) = field_7871.method_5447(index, stack)
    fun method_7668() = field_7871.method_5431()
    fun takeStack(amount: Int) = field_7871.method_5434(index, amount)
}

enum class class_1713 { field_7790, field_7794, field_7793 }

abstract class class_1703(val type: class_3917?, val field_7763: Int) {
    val field_7761 = mutableListOf<class_1735>()
    var cursor = class_1799.field_8037
    private var revision = 0

    fun method_7621(slot: class_1735) = slot.also { field_7761 += it }
    open fun method_7609(inventory: class_1263) {}
    open fun method_7595(player: class_1657) {}
    abstract fun method_7597(player: class_1657): Boolean
    abstract fun method_7601(player: class_1657, slot: Int): class_1799
    open fun method_7613(stack: class_1799, slot: class_1735) = true
    fun method_7607(player: class_1657, inventory: class_1263?) {
        for (i in 0 until (inventory ?: return).method_5439()) player.method_31548().offerOrDrop(inventory.method_5441(i))
    }
    fun method_7616(stack: class_1799, start: Int, end: Int, fromLast: Boolean) =
        insert(field_7761.subList(start, end).let { if (fromLast) it.asReversed() else it }, stack)
    // No slot syncing here, so no last-sent stack to record.
    fun method_34245(slot: Int, stack: class_1799) {}
    fun method_37422() = ++revision

    fun method_7593(index: Int, button: Int, action: class_1713, player: class_1657) {
        val slot = field_7761[index]
        when (action) {
            // The button is ignored, and a held stack only goes whole into an empty slot, where
            // Minecraft also merges or swaps.
            class_1713.field_7790 -> if (cursor.method_7960()) {
                if (slot.method_7681() && slot.method_7674(player)) {
                    cursor = slot.takeStack(slot.method_7677().count)
                    slot.method_7667(player, cursor)
                }
            } else if (!slot.method_7681() && slot.method_7680(cursor)) {
                slot.method_53512(cursor)
                cursor = class_1799.field_8037
            }
            class_1713.field_7794 -> if (slot.method_7674(player)) {
                var moved = method_7601(player, index)
                while (!moved.method_7960() && slot.method_7677().method_31574(moved.method_7909())) moved = method_7601(player, index)
            }
            // Every combining slot is drained up to 64; Minecraft gathers only when the clicked
            // slot is empty or can't be taken from, and it takes non-full stacks first.
            class_1713.field_7793 -> for (other in field_7761) {
                if (other.method_7677().canCombine(cursor) && other.method_7674(player) && method_7613(cursor, other)) {
                    cursor.count += other.takeStack(64 - cursor.count).count
                }
            }
        }
    }

    companion object {
        fun method_17695(context: class_3914, player: class_1657, block: class_2248) = context.method_17396({ world, pos ->
            world.method_8320(pos).method_27852(block) &&
                (player.x - pos.x - .5).pow(2) + (player.y - pos.y - .5).pow(2) + (player.z - pos.z - .5).pow(2) <= 64.0
        }, true)
    }
}

interface class_3914 {
    fun <T> method_17396(function: (class_1937, class_2338) -> T, default: T): T

    @Suppress("UNCHECKED_CAST")
    fun <W : class_1937?, P : class_2338?> method_17393(function: (W, P) -> Unit) =
        method_17396({ world, pos -> function(world as W, pos as P) }, Unit)

    companion object {
        val field_17304 = object : class_3914 {
            override fun <T> method_17396(function: (class_1937, class_2338) -> T, default: T) = default
        }
        fun method_17392(world: class_1937, pos: class_2338) = object : class_3914 {
            override fun <T> method_17396(function: (class_1937, class_2338) -> T, default: T) = function(world, pos)
        }
    }
}

data class class_3917(val name: String) {
    companion object {
        val field_17333 = class_3917("crafting")
    }
}

data class class_2338(val x: Int, val y: Int, val z: Int)

class class_1937(val field_9236: Boolean) {
    private val states = mutableMapOf<class_2338, class_2680>()
    fun method_8320(pos: class_2338) = states[pos] ?: class_2680(class_2246.field_10124)
    fun method_8501(pos: class_2338, state: class_2680) { states[pos] = state }
}

open class class_1657 {
    var x = 0.0
    var y = 0.0
    var z = 0.0
    private val inventory = class_1661(this)
    private var lastSyncId = 0
    var field_7512: class_1703? = null
    val dropped = mutableListOf<class_1799>()

    fun method_31548() = inventory
    fun method_7328(stack: class_1799, retainOwnership: Boolean) { if (!stack.method_7960()) dropped += stack }
    /**
     * Minecraft's base player opens no screen; here any player gets the menu.
     */
    open fun method_17355(factory: class_3908?) {
        field_7512 = factory?.createMenu(++lastSyncId, inventory, this)
    }
    fun method_7346() {
        field_7512?.method_7595(this)
        // Minecraft sets the player's own inventory handler back instead of null.
        field_7512 = null
    }
    fun method_5773() { if (field_7512?.method_7597(this) == false) method_7346() }
}

class class_3222 : class_1657() {
    val field_13987 = class_3244()

    // Tells the client which screen to draw, and its title.
    override fun method_17355(factory: class_3908?) {
        // Minecraft first closes any open screen and keeps sync ids within 1 to 100; neither
        // happens here.
        super.method_17355(factory)
        field_7512?.let { field_13987.method_14364(class_3944(it.field_7763, it.type, factory!!.method_5476())) }
    }
}

class class_3244 {
    val sent = mutableListOf<class_2596>()
    fun method_14364(packet: class_2596) { sent += packet }
}

interface class_2596
/**
 * Keeps the given stack, while Minecraft's slot-update packet copies it.
 */
data class class_2653(val syncId: Int, val revision: Int, val slot: Int, val stack: class_1799) : class_2596
data class class_3944(val syncId: Int, val type: class_3917?, val name: class_2561) : class_2596

data class class_2561(val string: String) {
    companion object {
        fun method_30163(string: String) = class_2561(string)
        fun method_43471(key: String) = class_2561(key)
    }
}

fun interface class_1270 {
    fun createMenu(syncId: Int, inventory: class_1661, player: class_1657): class_1703?
}

interface class_3908 : class_1270 {
    fun method_5476(): class_2561
}

class class_747(factory: class_1270, private val name: class_2561) : class_3908, class_1270 by factory {
    override fun method_5476() = name
}

enum class class_1268 { field_5808 }
class class_3965(private val pos: class_2338) {
    fun method_17777() = pos
}
enum class class_1269 { field_5812, field_5811 }
