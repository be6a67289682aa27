// Stand-in for Sable's ServerSubLevel, a physics body (the Sable mod cannot be had here).
package dev.ryanhcode.sable.sublevel;

public class ServerSubLevel {
}
