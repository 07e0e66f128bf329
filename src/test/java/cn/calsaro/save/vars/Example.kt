/*
 * Sets a named variable from any extra arguments, then prints it as text and as a list.
 */
package cn.calsaro.save.vars

import kotlin.io.path.Path

fun main(args: Array<String>) {
    SaveVar.init(Path(args[0]))
    val name = args[1]
    if (args.size > 2) SaveVar.INSTANCE.set(name, args.drop(2), ",")
    println(SaveVar.INSTANCE[name])
    println(SaveVar.INSTANCE[name, ","])
}
