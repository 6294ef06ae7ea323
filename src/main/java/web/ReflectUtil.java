package web;

import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtil {
	
	/**
	 * Only public methods are found. Any failure, including a missing class, returns null without
	 * logging.
	 */
	public static Object callStaticNoArg(String clazzName, String methodName) {
		Class<?> clazz;
		try {
			clazz = Class.forName(clazzName);
			Method method = clazz.getMethod(methodName);
			return method.invoke(null);
		} catch (Throwable e) {
		}
		return null;
	}
	
	
	/**
	 * 调用方法
	 * @param impl 接口实例
	 * @param methodName 方法名
	 * @param paramTypes 方法参数类型（可以无参数）
	 * @param params 方法参数
	 * @return 调用成功返回方法的返回值，调用失败也可能返回null
	 */
	public static Object invokeMethod(Object impl, String methodName, Class<?>[] paramTypes, Object... params){
		// getMethod finds public methods, inherited ones included. A failure prints and returns
		// null, which looks the same as a method that returned null.
		if(impl==null) return null;
		try{
			Method method = impl.getClass().getMethod(methodName, paramTypes);
			method.setAccessible(true);
			if(params.length == 0) return method.invoke(impl);
			return method.invoke(impl, params);
        }catch (Throwable e) {
        	e.printStackTrace();
        }
		return null;
	}
	/**
	 * 调用静态方法
	 * @param clazz 类
	 * @param methodName 方法名
	 * @param params 方法参数
	 * @return 调用成功返回方法的返回值，调用失败也可能返回null
	 */
	public static Object invokeStaticMethod(Class<?> clazz, String methodName,Class<?>[] paramTypes,  Object ...params){
		try{
			// getDeclaredMethod finds methods of any visibility, but only those declared on clazz
			// itself, not inherited ones.
			Method method = clazz.getDeclaredMethod(methodName, paramTypes);
			method.setAccessible(true);
			if(params.length == 0) return method.invoke(null);
			return method.invoke(null, params);
        }catch(Throwable e){
        	 e.printStackTrace();
        }
		return null;
	}

}
