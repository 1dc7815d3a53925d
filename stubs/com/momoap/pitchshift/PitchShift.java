// Stand-in for the maker's audio pitch-shift engine (com.momoap.pitchshift): no native DSP; the PCM comes out as it went
// in (16-bit samples), so the sound keeps its pitch.
package com.momoap.pitchshift;

public class PitchShift {
    private static final PitchShift INSTANCE = new PitchShift();
    public Ctrl_Params_Tune params;

    public static PitchShift getInstance() {
        return INSTANCE;
    }

    public void pitchInit(Ctrl_Params_Tune params) {
        this.params = params;
    }

    /** Copies sampleCount 16-bit samples from in to out and puts the count written in outSize[0]. */
    public int pitchProcess(byte[] in, int sampleCount, Ctrl_Params_Tune params, byte[] out, int[] outSize) {
        int bytes = Math.min(Math.min(sampleCount * 2, in.length), out.length);
        System.arraycopy(in, 0, out, 0, bytes);
        outSize[0] = bytes / 2;
        return 0;
    }
}
