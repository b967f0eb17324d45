/*
 * Stand-in for the app's own native library libKnowingLife.so.
 * The real library holds a hidden database key (DBCreateHelper.getDBPassword), which nothing
 * calls and which is not rebuilt here. This file compiles to an empty library so that
 * System.loadLibrary("KnowingLife") succeeds; the key the code passes ("") stays.
 */
void KnowingLife_placeholder(void) {}
