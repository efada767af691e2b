package me.PM2.AdvancedCrates.utils;

public class ReflectionNames {
    private ReflectionNames() {
    }

    // The server is not remapped: class, field and method names are the ones the code asks for.
    public static String mapClassName(String className) {
        return className;
    }

    public static String mapFieldName(Class<?> owner, String fieldName) {
        return fieldName;
    }

    public static String mapMethodName(String methodName, Class<?> owner, Class<?>[] parameterTypes) {
        return methodName;
    }
}
