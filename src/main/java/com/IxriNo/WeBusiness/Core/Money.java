/*
 * An immutable amount. add and sub return new instances and leave both operands unchanged. All
 * comparisons and arithmetic work on the fen count, and BigDecimal is used only at the text
 * boundary.
 */
package com.IxriNo.WeBusiness.Core;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An amount of money in yuan, held exactly as a whole number of fen (hundredths), so sums and
 * differences never pick up floating point errors.
 * <p>
 * Text form (constructor and toString) is yuan with two decimals, e.g. "12.30"; the long form
 * (constructor and toHundredLong) is fen, e.g. 1230. This is how amounts are kept: text in the
 * EasyStorer settings (Constants: "money", "ChangeThroughMoney", ...), fen in the stored bills
 * and messages.
 */
public class Money {

    private final long hundred;

    /**
     * Parses yuan text such as "12", "12.3", "12.30", "-5.5" or "1,234.56". More than two decimals
     * are rounded half up ("0.005" is 0.01).
     *
     * @throws NumberFormatException for text that is not a number, including ""
     * @throws NullPointerException  for null
     */
    public Money(String yuan) {
        String text = yuan.trim().replace(",", "");
        // Example: "12.345" moves to 1234.5 and rounds half up to 1235. HALF_UP rounds ties away
        // from zero, so "-0.005" gives -1. longValueExact throws ArithmeticException when the fen
        // value does not fit in a long.
        this.hundred = new BigDecimal(text).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    /**
     * @param hundred the amount in fen: 1230 is 12.30
     */
    public Money(long hundred) {
        this.hundred = hundred;
    }

    /**
     * The amount in fen: "12.30" gives 1230.
     */
    public long toHundredLong() {
        return hundred;
    }

    public Money add(Money other) {
        return new Money(hundred + other.hundred);
    }

    public Money sub(Money other) {
        return new Money(hundred - other.hundred);
    }

    /**
     * True when other can be taken from this amount without going below zero.
     */
    public boolean canSub(Money other) {
        // Example: a balance of 1230 less 1500 gives -270, so the result is false. Equal amounts
        // leave 0, so the result is true.
        return hundred - other.hundred >= 0;
    }

    /**
     * Yuan with exactly two decimals and no grouping: 1230 gives "12.30", 5 gives "0.05", -150
     * gives "-1.50".
     */
    @Override
    public String toString() {
        // valueOf(hundred, 2) treats the long as unscaled digits with scale 2, so the result is
        // exact and always has two decimals. toPlainString keeps it out of exponent notation.
        return BigDecimal.valueOf(hundred, 2).toPlainString();
    }
}
