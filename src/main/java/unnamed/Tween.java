/*
 * Computes an animated int between from and to over time, with type choosing the curve: 0 is
 * linear, 1 speeds up then slows down, and 2 starts at a speed and decelerates. start stamps the
 * clock and getElapsed measures from it. getValue recomputes and caches value. isFinished checks
 * elapsed against duration or the cached value against to. After pause, getElapsed returns the
 * frozen time, and the paused branches treat startTime as an offset taken off both elapsed and
 * total.
 */
package unnamed;

public final class Tween
{
    private int type;
    private int duration;
    private int from;
    private int to;
    private int value;
    private long startTime;
    /**
     * -1 means running; any non-negative value is a frozen elapsed time returned by getElapsed.
     */
    private long pausedAt;
    private float initialSpeed;
    private float acceleration;

    private Tween(int from, int to, int duration)
    {
        this.pausedAt = -1L;
        this.from = from;
        this.to = to;
        this.duration = duration;
        this.value = from;
    }

    private Tween(int from, float initialSpeed, float acceleration)
    {
        this.pausedAt = -1L;
        this.from = from;
        this.initialSpeed = initialSpeed;
        this.acceleration = acceleration;
        // Duration is the time for the speed to fall to zero: speed 0.2 with acceleration 0.0004
        // gives 500 ms.
        this.duration = (int)(Math.abs(initialSpeed) / acceleration);
    }

    public static Tween createLinear(int from, int to, int duration)
    {
        final Tween tween = new Tween(from, to, duration);
        tween.type = 0;
        return tween;
    }

    public static Tween createEaseOut(int from, int to, int duration)
    {
        final Tween tween = new Tween(from, to, duration);
        tween.type = 1;
        return tween;
    }

    public static Tween createAccelerate(int from, int to, float initialSpeed, float acceleration)
    {
        // The acceleration argument is not passed on; this mode's deceleration is always 0.0004.
        final Tween tween = new Tween(from, initialSpeed, 0.0004F);
        tween.to = to;
        tween.type = 2;
        return tween;
    }

    public final void start()
    {
        this.startTime = System.currentTimeMillis();
    }

    public final long getElapsed()
    {
        if (pausedAt < 0L)
        {
            return System.currentTimeMillis() - this.startTime;
        }
        else
        {
            return pausedAt;
        }
    }

    public final void pause(long elapsed)
    {
        pausedAt = elapsed;

        // A tween that had reached its end is rewound to from.
        if (value == to)
        {
            value = from;
        }
    }

    public final void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    /**
     * Both branches apply the same test: elapsed past duration, or the value cached by the last
     * getValue already equal to to.
     */
    public final boolean isFinished()
    {
        if (pausedAt < 0L)
        {
            if (getElapsed() > duration || to == this.value)
            {
                return true;
            }
        }
        else if (getElapsed() > duration || to == this.value)
        {
            return true;
        }
        return false;
    }

    public final int getValue()
    {
        // While paused, a frozen time earlier than startTime still shows from.
        if (pausedAt > -1) {
            if (startTime > getElapsed()) {
                return from;
            }
        }
        switch (type) {
            case 1:
            {
                if (isFinished())
                {
                    value = to;
                }
                else
                {
                    float total = duration;
                    float elapsed = (int)getElapsed();
                    if (pausedAt > -1L)
                    {
                        // startTime is taken off both elapsed and total, so progress counts from
                        // startTime.
                        elapsed -= (float)startTime;
                        total -= (float)startTime;
                    }
                    float time = Math.min(elapsed, total);
                    int distance = Math.abs(to - from);
                    float half = total / 2.0f;
                    // factor makes the curve cover the whole distance: 0 to 100 over 1000 ms gives
                    // half 500 and factor 0.0004. At 500 ms the first formula gives 50, and at
                    // 1000 ms the second gives 0.0004 × (−250000 + 1000000 − 500000) = 100.
                    float factor = distance / (half * half);
                    int result;
                    // Accelerates during the first half, decelerates during the second
                    if (from < to)
                    {
                        if (time > half)
                        {
                            result = from + (int)(factor * (-half * half + half * 2.0f * time - time * time / 2.0f));
                        }
                        else
                        {
                            result = from + (int)(factor * time * time / 2.0f);
                        }
                    }
                    else
                    {
                        // A falling tween mirrors the rising curve, measured from to with the time
                        // remaining: at time 0 remaining equals total and the result is from.
                        float remaining = total - time;
                        if (remaining > half)
                        {
                            result = to + (int)(factor * (-half * half + half * 2.0f * remaining - remaining * remaining / 2.0f));
                        }
                        else
                        {
                            result = to + (int)(factor * remaining * remaining / 2.0f);
                        }
                    }
                    value = result;
                }
                break;
            }
            case 2:
            {
                int elapsed = (int)getElapsed();
                // Distance is |speed|·t − a·t²/2: speed 0.2 at 250 ms gives 50 − 12.5, truncated
                // to 37; a negative speed flips the direction.
                int value = (int)(Math.abs(this.initialSpeed) * (float)elapsed - this.acceleration * ((float)elapsed * (float)elapsed / 2.0f));
                value = ((this.initialSpeed < 0.0f) ? (-value) : value);
                value += from;
                // Clamped so the value never passes to on either side.
                this.value = ((to > from) ? Math.min(value, to) : Math.max(value, to));
                break;
            }
            default:
            {
                if (isFinished())
                {
                    value = to;
                }
                else
                {
                    float total = duration;
                    float elapsed = (int)getElapsed();
                    if (pausedAt > -1L)
                    {
                        elapsed -= (float)startTime;
                        total -= (float)startTime;
                    }
                    int range = to - from;
                    // For example, 10 to 110 over 1000 ms gives 10 + 0.25 × 100 = 35 at 250 ms,
                    // then is capped at to.
                    int current = (int)(from + elapsed / total * range);
                    value = (to < from) ? Math.max(to, current) : Math.min(to, current);
                }
                break;
            }
        }
        return value;
    }

    public void setTime(long elapsed)
    {
        pause(elapsed);
    }
}
