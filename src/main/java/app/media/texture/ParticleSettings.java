package app.media.texture;

import app.ui.expression.AnimatedValue;

/**
 * Particle settings read by ParticleEmitter: lifetime bound (duration), path spread divisor,
 * time step per update and size shrink per update.
 */
public class ParticleSettings {
    public int duration;
    public AnimatedValue spread;
    public AnimatedValue timeStep;
    public AnimatedValue shrinkStep;
}
