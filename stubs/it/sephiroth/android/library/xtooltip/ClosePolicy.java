// Stand-in for xtooltip (it.sephiroth.android.library.xtooltip.ClosePolicy): whether a touch inside or outside the
// tooltip closes it.
package it.sephiroth.android.library.xtooltip;

public class ClosePolicy {
    final boolean inside;
    final boolean outside;
    /**
     * Tooltip here never reads consume, while in xtooltip it decides whether the closing touch is
     * swallowed.
     */
    final boolean consume;

    ClosePolicy(boolean inside, boolean outside, boolean consume) {
        this.inside = inside;
        this.outside = outside;
        this.consume = consume;
    }

    public static class Builder {
        private boolean inside = true;
        private boolean outside = true;
        private boolean consume;

        public Builder inside(boolean value) {
            inside = value;
            return this;
        }

        public Builder outside(boolean value) {
            outside = value;
            return this;
        }

        public Builder consume(boolean value) {
            consume = value;
            return this;
        }

        public ClosePolicy build() {
            return new ClosePolicy(inside, outside, consume);
        }
    }
}
