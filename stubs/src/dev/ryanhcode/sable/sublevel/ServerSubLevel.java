// Stand-in for Sable's ServerSubLevel, a physics body.
package dev.ryanhcode.sable.sublevel;

public class ServerSubLevel {
}
