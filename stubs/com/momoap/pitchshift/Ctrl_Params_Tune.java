// Stand-in for the maker's audio pitch-shift engine (com.momoap.pitchshift): the tuning parameters.
package com.momoap.pitchshift;

public class Ctrl_Params_Tune {
    public int nChannels;
    public int rate;
    public int pitch;
}
