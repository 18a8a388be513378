package base;

/**
 * A provider that the live room's config keeps for the host (app info, user, UI); it names no
 * members of its own.
 */
public interface Provider {
}
