// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): a location handed to the SDK.
package com.vivo.mobilead.model;

public class VLocation {
}
