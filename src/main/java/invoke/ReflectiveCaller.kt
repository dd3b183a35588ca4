package invoke

import java.lang.reflect.Method
import java.lang.reflect.Type

sealed class ReflectiveCaller(
  private val method: Method,
  final override val parameters: List<Any?>
) : MethodCaller {

  final override val returnType: Type = method.returnType

  /** There is no underlying Java member. */
  final override fun getMethod(): Method? = null

  /**
   * Invoke the reflective Method with the given [args] and return its return value.
   */
  protected fun invokeMethod(receiver: Any?, args: Array<Any?>): Any? {
    return method.invoke(receiver, *args)
  }

  /**
   * The declaring class is the only listed parameter and stands for the receiver that callers pass
   * in args[0].
   */
  class StaticMethodCaller(unboxMethod: Method) : ReflectiveCaller(
    unboxMethod,
    listOf(unboxMethod.declaringClass)
  ) {

    // The first argument is the receiver; the remaining ones are passed to the method.
    override fun call(args: Array<Any?>): Any? {
      checkArguments(args)
      val receiver = args[0]
      return invokeMethod(
        receiver, if (args.size > 1) {
          // Drops the receiver: for args of size 3, elements 1 and 2 are passed to the method.
          args.copyOfRange(1, args.size)
        } else arrayOf()
      )
    }
  }

  /**
   * The receiver is fixed at construction, so no parameter is listed for it and every arg goes to
   * the method.
   */
  class BoundMethodCaller(unboxMethod: Method, private val receiver: Any?) : ReflectiveCaller(
    unboxMethod, emptyList()
  ), BoundCaller {

    override fun call(args: Array<Any?>): Any? {
      checkArguments(args)
      return invokeMethod(receiver, args)
    }
  }
}
