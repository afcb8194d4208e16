package com.melrobex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Lets the tests read private fields and call private static methods.
 */
public class PrivilegedAccessor {

	private PrivilegedAccessor() {
	}

	/**
	 * Returns the value of the field, which may be private and may be declared in a superclass.
	 */
	public static Object getValue(Object instance, String fieldName) throws IllegalAccessException, NoSuchFieldException {
		for (Class cls = instance.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				Field field = cls.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(instance);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(fieldName);
	}

	/**
	 * Calls the static method, which may be private; args is null for no arguments.
	 */
	public static Object invokeStaticMethod(Class cls, String methodName, Object[] args) throws Exception {
		Object[] arguments = args == null ? new Object[0] : args;
		Method[] methods = cls.getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == arguments.length) {
				methods[i].setAccessible(true);
				return methods[i].invoke(null, arguments);
			}
		}
		throw new NoSuchMethodException(methodName);
	}
}
