// Stand-in for the Photon push SDK's channel type (channel.Channel): one connection to the push service.
package com.galravan.photon.push.channel;

public interface Channel {
}
