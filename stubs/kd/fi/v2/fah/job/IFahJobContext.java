package kd.fi.v2.fah.job;

/**
 * Stand-in for the platform's job context, which the caller hands in.
 */
public interface IFahJobContext {
}
