/*
 * Stand-in for the product's native library, which cannot be had here.
 * SecurityReporter loads it with System.loadLibrary(""), which the JVM maps to lib.so;
 * the build compiles this file into target/native/lib.so. It holds no functions:
 * the native checks and the report bridge stand in Natives and i1 (stubs/java).
 */
