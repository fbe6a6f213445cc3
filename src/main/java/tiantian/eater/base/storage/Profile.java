package tiantian.eater.base.storage;

/**
 * Made by MoreActivity and not read; the profile itself is kept by UserProfile.
 */
public class Profile {
}
