/*
 * Abstract serializable base whose toString prints the runtime class's declared fields by
 * reflection, as {name=value,...}.
 */
package com.dradevel.sdk.milusdk.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Bean基类
 */
public abstract class BaseBean implements Serializable {
	private static final long serialVersionUID = 5511912617499518401L;
	@Override
	public String toString() {
		// getDeclaredFields covers only the concrete subclass, so fields declared in an
		// intermediate superclass are not printed.
		Field[] fields = this.getClass().getDeclaredFields();
		StringBuilder builder = new StringBuilder("{");
		Object obj;
		for (Field field : fields) {
			try {
				if (!field.getName().equals("serialVersionUID")) {
					field.setAccessible(true);
					obj = field.get(this);
					builder.append(field.getName()).append("=").append(obj).append(",");
					field.setAccessible(false);
				}

			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		// Removes the trailing comma; when no field was printed there is none, giving "{}".
		int index = builder.lastIndexOf(",");
		if (index != -1)
			builder.deleteCharAt(index);
		builder.append("}");
		return builder.toString();
	}
}
