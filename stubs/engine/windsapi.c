/*
 * Stand-in for the native diagnostics engine: the library windsapi, which PcdrAPI loads before
 * pcdrjni. Nothing calls into it, so it is empty.
 */
