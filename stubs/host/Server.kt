// Example host, not the game: plays the server's part, as the mod's start, for the items named.
package host

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.minecraft.*

fun main(args: Array<String>) {
    val modJson = ModInitializer::class.java.classLoader.getResource("fabric.mod.json")!!.readText()
    // Only the first class named under "main" is built and started; Fabric Loader starts every
    // entrypoint listed there.
    val entrypoint = modJson.substringAfter("\"main\": [\"").substringBefore('"')
    (Class.forName(entrypoint).getDeclaredConstructor().newInstance() as ModInitializer).onInitialize()

    val world = class_1937(false)
    val pos = class_2338(0, 0, 1)
    world.method_8501(pos, class_2680(class_2246.field_16331))
    val player = class_3222()
    val items = class_1802::class.java.fields.mapNotNull { it.get(null) as? class_1792 }
    args.forEachIndexed { i, name -> player.method_31548().method_5447(i, class_1799(items.first { it.id == name }, 2)) }
    val inventory = { player.method_31548().field_5828.filter { !it.method_7960() } }

    UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, class_3965(pos))
    val menu = player.field_7512!!
    println("opened: " + player.field_13987.sent.last())
    args.indices.forEach { menu.method_7593(37 + it, 0, class_1713.field_7794, player) }
    println("grid: " + (1..9).map { menu.field_7761[it].method_7677() })
    println("result: " + menu.field_7761[0].method_7677())
    println("sent: " + player.field_13987.sent.last())
    menu.method_7593(0, 0, class_1713.field_7794, player)
    println("inventory: " + inventory())
    player.method_7346()
    println("closed, inventory: " + inventory())
    println("dropped: " + player.dropped)
}
