// Stand-in for Fabric Loader's entrypoint, called once for each class named under "main".
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}
