/*
 * Sends one infrared code through an injected Sender or, if none is set, through the platform
 * ConsumerIrManager. A pulse string containing '&' holds two alternative patterns, and successive
 * sendIr calls alternate between them. Each half is parsed into an int array on first use and then
 * cached. A setIr call must come before sendIr, and either setIr clears the cache and the
 * alternation, so the next send starts from the first pattern.
 */
package com.hzy.tvmao.ir;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PulseParser;

@Deprecated
public class IrSender {

    private String strPattern;
    private int[] curPattern;
    /**
     * Selects which half of an '&' code the next build uses; false means the first half.
     */
    private boolean isReverse;//奇偶切换
    private boolean isReverseCode;
    private int[] patterns0;
    private int[] patterns1;
    private int freqence;

    private Sender sender;

    public IrSender() {
    }

    public IrSender(int frequency, String pulse) {
        setIr(frequency, pulse);
    }

    public void setIr(int frequency, String pulse) {
        freqence = frequency;
        this.strPattern = pulse;
        if (TextUtils.isEmpty(pulse)) {
            throw new RuntimeException("pulse can not be null.");
        }
        // Only codes containing '&' alternate; for any other code, isReverse is never flipped.
        this.isReverseCode = pulse.contains("&");
        patterns0 = null;
        patterns1 = null;
        curPattern = null;
        isReverse = false;
    }

    /**
     * Example with pulse "A&B": the first call uses A and flips isReverse to true, the second uses
     * B, and the third uses A again.
     */
    public void buildIr() {
        curPattern = getPattern(isReverse);
        if (isReverseCode) isReverse = !isReverse;
    }

    public void sendIr() {
        buildIr();
        sendIrInner(freqence, curPattern);
    }

    private int[] getPattern(boolean isReverse) {
        int[] pattern = null;
        if (isReverseCode) {
            // Parses only the half that is missing from the cache; the other half waits for its
            // own first use.
            if (isReverse && patterns1 == null || !isReverse && patterns0 == null) {
                log("不存在：解析");
                parseIntArrayByPulse(isReverse);
            } else {
                log("有缓存：isReverse:" + isReverse);
            }
            pattern = isReverse ? this.patterns1 : this.patterns0;
        } else {
            if (patterns0 == null) {
                log("不存在：解析");
                parseIntArrayByPulse(isReverse);
            } else {
                log("有缓存：isReverse:" + isReverse);
            }
            pattern = patterns0;
        }
        return pattern;
    }

    private void log(String msg) {
        Logger.debug(msg);
    }

    private void parseIntArrayByPulse(boolean isReverse) {
        int index = -1;
        String pulse = null;
        if (isReverseCode) {
            String[] split = strPattern.split("&");
            if (split.length > 1) {
                if (isReverse) {
                    index = 1;
                    pulse = split[1];
                } else {
                    index = 0;
                    pulse = split[0];
                }
            }
        } else {
            index = 0;
            pulse = strPattern;
        }

        //根据pulse生成pattern
        if (index == 0) {
            patterns0 = PulseParser.toPattern(pulse);//把pulse转换成int[]
        } else {
            patterns1 = PulseParser.toPattern(pulse);
        }
    }

    /**
     * Without an injected Sender, the SDK's global context must be set and the device must provide
     * the consumer IR service.
     */
    private void sendIrInner(int frequency, int[] pattern) {
        if (sender != null) {
            sender.sendIr(frequency, pattern);
        } else {
            Context context = KookongSDK.getContext();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            irManager.transmit(frequency, pattern);
        }
    }

    public int[] getCurrentPattern() {
        return curPattern;
    }

    public int getFreqence() {
        return freqence;
    }

    public void setIr(final int frequency, final int[] pattern) {
        freqence = frequency;
        this.strPattern = null;
        this.isReverseCode = false;
        // The ready pattern goes into patterns0 so getPattern finds it already cached and never
        // parses the null strPattern.
        patterns0 = pattern;
        patterns1 = null;
        curPattern = null;
        isReverse = false;
    }

    /**
     * When set, replaces the ConsumerIrManager path in sendIrInner; setSender returns this so
     * calls can be chained.
     */
    public interface Sender {
        void sendIr(int frequency, int[] pattern);
    }

    public IrSender setSender(Sender sender) {
        this.sender = sender;
        return this;
    }
}
