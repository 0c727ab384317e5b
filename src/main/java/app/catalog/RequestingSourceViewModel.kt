package app.catalog

/** A source that loads once, from the network first and the cache when that fails, with no cached preview. */
interface RequestingSourceViewModel
