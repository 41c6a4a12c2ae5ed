/*
 * Builds a stub world with the checked block at the origin and a server player standing there,
 * then starts the mod. It drives the menu through slot clicks and reads slots as stub stacks
 * print, such as "8 arrow" or "empty". Slot 0 is the result, 1 to 9 are the grid, 10 to 36 show
 * inventory slots 9 to 35, and 37 to 45 show hotbar slots 0 to 8.
 */
package net.galrozo.fixedminecraft

import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.galrozo.fixedminecraft.util.contains
import net.galrozo.fixedminecraft.util.identifierOf
import net.minecraft.*
import kotlin.test.*

class FixedMinecraftTest {
    private val flint = class_1802.field_8145
    private val stick = class_1802.field_8600
    private val feather = class_1802.field_8153
    private val pickup = class_1713.field_7790
    private val quickMove = class_1713.field_7794
    private val table = class_2338(0, 0, 0)
    private val fletchingTable = class_2680(class_2246.field_16331)
    private val world = class_1937(false).apply { method_8501(table, fletchingTable) }
    private val player = class_3222()
    private val inventory = player.method_31548()

    init {
        // Each instance adds another listener to the shared EVENT; the listener keeps no state, so
        // the first one answers for all.
        FixedMinecraft().onInitialize()
    }

    private fun use(world: class_1937 = this.world, pos: class_2338 = table) =
        UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, class_3965(pos))

    // The !! fails when the use opened no menu; each item gets its own stack of count.
    private fun open(count: Int, vararg items: class_1792) =
        use().let { player.field_7512!!.apply { items.forEach { put(class_1799(it, count)) } } }

    // Overwrites inventory slot 0, which menu slot 37 shows, then quick-moves it so the stack goes
    // to its own cell.
    private fun class_1703.put(stack: class_1799) {
        inventory.method_5447(0, stack)
        click(37, quickMove)
    }

    private fun class_1703.click(slot: Int, action: class_1713) = method_7593(slot, 0, action, player)
    private fun class_1703.stack(slot: Int) = field_7761[slot].method_7677().toString()
    private fun held(index: Int) = inventory.method_5438(index).toString()

    @Test
    fun `using a fletching table opens the menu on the server, titled with the table's name`() {
        // Position (1,0,0) was never set, so the world reports its default block and the listener
        // passes.
        assertEquals(class_1269.field_5811, use(pos = class_2338(1, 0, 0)))
        assertEquals(class_1269.field_5812, use(class_1937(true).apply { method_8501(table, fletchingTable) }))
        assertNull(player.field_7512)
        use()
        val title = class_2561.method_43471("block.minecraft.fletching_table")
        // This player's first menu gets sync id 1, and the open packet carries the menu's type and
        // the table's title.
        assertEquals(class_3944(1, class_3917.field_17333, title), player.field_13987.sent.last())
    }

    @Test
    fun `flint, stick and feather make 8 arrows, spectral with glowstone, tipped with a potion`() {
        val menu = open(1, flint, stick, feather)
        assertEquals("8 arrow", menu.stack(0))
        // The stub slot-update packet keeps the very stack, so assertSame holds.
        assertSame(menu.field_7761[0].method_7677(), (player.field_13987.sent.last() as class_2653).stack)
        menu.put(class_1799(class_1802.field_8801, 1))
        assertEquals("8 spectral_arrow", menu.stack(0))
        menu.click(6, quickMove)
        menu.put(class_1844.method_8056(class_1844.method_8061(class_1799(class_1802.field_8574, 1), "poison"), listOf("speed")))
        assertEquals("8 tipped_arrow of poison", menu.stack(0))
        assertEquals(listOf("speed"), class_1844.method_8068(menu.field_7761[0].method_7677()))
        // Cells 1, 4 and 7 hold flint, stick and feather; emptying any one of them must empty the
        // result.
        for (missing in listOf(1, 4, 7)) {
            menu.click(missing, quickMove)
            assertEquals("empty", menu.stack(0))
            menu.put(inventory.method_5438(9))
        }
    }

    @Test
    fun `cells take only their own items, dot cells and the result slot refuse, pick-up-all spares the result`() {
        val menu = open(1, feather)
        menu.cursor = class_1799(stick, 1)
        // Cell 1 refuses a stick and the result refuses everything, so the stick stays on the
        // cursor and both slots stay empty.
        menu.click(1, pickup)
        menu.click(0, pickup)
        assertEquals("empty empty", menu.stack(0) + " " + menu.stack(1))
        menu.click(4, pickup)
        // Cell 2 holds a pane that can't be taken, so the empty cursor leaves it there.
        menu.click(2, pickup)
        assertEquals("1 black_stained_glass_pane", menu.stack(2))
        menu.put(class_1799(flint, 1))
        menu.cursor = class_1799(class_1802.field_8107, 5)
        // The stub's pick-up-all scans every slot; the result's 8 arrows combine with the cursor's
        // 5 but must not be gathered.
        menu.click(10, class_1713.field_7793)
        assertEquals("5 arrow 8 arrow", "${menu.cursor} " + menu.stack(0))
    }

    @Test
    fun `taking the result uses one of each ingredient and works the result out again`() {
        // With two of each, one craft leaves 1 flint, 1 stick and 1 feather, which is enough for
        // the 8 arrows to show again.
        val menu = open(2, flint, stick, feather)
        menu.click(0, pickup)
        assertEquals("8 arrow", menu.cursor.toString())
        assertEquals(listOf("1 flint", "1 stick", "1 feather", "8 arrow"), listOf(1, 4, 7, 0).map { menu.stack(it) })
    }

    @Test
    fun `shift-clicks craft until an ingredient or the room runs out, move stacks to their cell, else across`() {
        val menu = open(2, flint, stick, feather, class_1802.field_8801)
        repeat(36) { inventory.method_5447(it, class_1799(stick, 64)) }
        // With 36 full slots there is no room, so nothing is crafted and both flints stay.
        menu.click(0, quickMove)
        assertEquals("2 flint", menu.stack(1))
        repeat(36) { inventory.method_5447(it, class_1799.field_8037) }
        menu.click(0, quickMove)
        // Two crafts of 8 give 16, and they land in inventory slot 8, the last hotbar slot; the
        // ingredients are used up.
        assertEquals("16 spectral_arrow empty", held(8) + " " + menu.stack(0))
        menu.put(class_1799(flint, 1))
        inventory.method_5447(9, class_1799(class_1802.field_8107, 5))
        // The arrows have no cell, so they cross from main slot 9 to hotbar slot 0; the flint then
        // leaves cell 1 for the freed slot 9.
        menu.click(10, quickMove)
        menu.click(1, quickMove)
        assertEquals("5 arrow 1 flint", held(0) + " " + held(9))
    }

    @Test
    fun `closing gives the ingredients back, dropping what doesn't fit, and so does the tick out of reach`() {
        val menu = open(1, flint, stick)
        // Player and table share the origin, so the squared distance is 3 × 0.25 = 0.75, within
        // 64, and the menu stays open.
        player.method_5773()
        assertSame(menu, player.field_7512)
        // Slots 0 to 34 are full, so on closing the flint takes slot 35 and the stick is dropped.
        repeat(35) { inventory.method_5447(it, class_1799(feather, 64)) }
        player.method_7346()
        assertEquals("1 flint [1 stick]", held(35) + " " + player.dropped)
        open(1, flint)
        // With another block in the table's place, the next tick closes the menu, and its flint
        // stacks onto slot 35.
        world.method_8501(table, class_2680(class_2246.field_10124))
        player.method_5773()
        assertEquals("2 flint", held(35))
        world.method_8501(table, fletchingTable)
        use()
        // (9 − 0.5)² + 0.25 + 0.25 = 72.75, which is beyond 64, so the tick closes the menu.
        player.x = 9.0
        player.method_5773()
        assertNull(player.field_7512)
    }

    @Test
    fun `identifierOf takes the namespace before a colon, else fixedminecraft`() {
        assertEquals(class_2960("ns", "path"), identifierOf("ns:path"))
        assertEquals(class_2960("fixedminecraft", "path"), identifierOf("path"))
        assertEquals(class_2960("ns", "path"), identifierOf("ns", "path"))
    }

    @Test
    fun `a state is in a tag exactly when its block is`() {
        val tag = class_6862(setOf(class_2246.field_16331))
        assertTrue(fletchingTable in tag)
        assertFalse(class_2680(class_2246.field_10124) in tag)
    }
}
