/*
 * Empty abstract base type that CacheEntry extends; it declares no members.
 */
package app.cache;

public abstract class CacheBase {

}
