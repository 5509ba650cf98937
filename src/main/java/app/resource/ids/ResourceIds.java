/*
 * Supplies two sets of constants and no behavior: int positions, where the digits in each name
 * give its value, and int id arrays, where the digits in each name give the element count. The
 * class declares no methods, so no position is tied to any array here. A position is in range for
 * an array only when it is smaller than that array's length. Each array lists its ids in ascending
 * order, and the same id often appears in several arrays. The fields are static, so every user
 * shares the same array instances.
 */
package app.resource.ids;

/**
 * Attribute indices and the attribute id arrays they index into.
 */
public final class ResourceIds {
    /**
     * Shares the value 2 with index2b through index2s. Constants with equal values are told apart
     * only by name, so changing this one leaves the others as they are.
     */
    public static final int index2a = 2;

    /**
     * Being a static final int set to a literal, this is a compile-time constant, so Java copies
     * its value into each class that uses it. A new value here reaches those classes only after
     * they are recompiled.
     */
    public static final int index7a = 7;

    public static final int index2b = 2;

    public static final int index13a = 13;

    /**
     * Position 0 is the first element. It is valid for every array here except the empty attrs0a
     * and attrs0b, where reading it throws ArrayIndexOutOfBoundsException.
     */
    public static final int index0a = 0;

    public static final int index14a = 14;

    public static final int index11a = 11;

    public static final int index1a = 1;

    /**
     * Of the arrays here, only attrs127, with 127 elements, is long enough for position 122.
     * Against attrs29, for example, it throws ArrayIndexOutOfBoundsException because that array
     * stops at 28.
     */
    public static final int index122 = 122;

    public static final int index7b = 7;

    public static final int index1b = 1;

    public static final int index8a = 8;

    public static final int index0b = 0;

    public static final int index0c = 0;

    public static final int index6a = 6;

    public static final int index1c = 1;

    public static final int index8b = 8;

    /**
     * 28 is the last position of attrs29, whose 29 elements sit at positions 0 to 28. It also
     * falls within attrs30 and attrs127.
     */
    public static final int index28a = 28;

    public static final int index0d = 0;

    public static final int index5a = 5;

    public static final int index9a = 9;

    public static final int index4a = 4;

    public static final int index1d = 1;

    public static final int index0e = 0;

    public static final int index12a = 12;

    public static final int index5b = 5;

    public static final int index28b = 28;

    public static final int index5c = 5;

    public static final int index2c = 2;

    public static final int index7c = 7;

    public static final int index5d = 5;

    public static final int index5e = 5;

    public static final int index0f = 0;

    public static final int index4b = 4;

    /**
     * One of eleven constants valued 116 through 126, one for each value. All of them land in the
     * last eleven positions of attrs127 and in no other array.
     */
    public static final int index116 = 116;

    public static final int index16a = 16;

    public static final int index2d = 2;

    /**
     * The largest position here, 126 = 127 - 1, addresses the final element of attrs127. No
     * shorter array reaches it.
     */
    public static final int index126 = 126;

    public static final int index14b = 14;

    public static final int index15a = 15;

    public static final int index7d = 7;

    public static final int index8c = 8;

    public static final int index17a = 17;

    public static final int index18a = 18;

    public static final int index4c = 4;

    public static final int index1e = 1;

    public static final int index2e = 2;

    public static final int index1f = 1;

    public static final int index12b = 12;

    public static final int index0g = 0;

    public static final int index19a = 19;

    public static final int index2f = 2;

    public static final int index26a = 26;

    public static final int index6b = 6;

    public static final int index12c = 12;

    public static final int index9b = 9;

    public static final int index3a = 3;

    public static final int index0h = 0;

    public static final int index8d = 8;

    public static final int index13b = 13;

    public static final int index21a = 21;

    public static final int index6c = 6;

    public static final int index16b = 16;

    public static final int index123 = 123;

    public static final int index10a = 10;

    public static final int index9c = 9;

    public static final int index119 = 119;

    public static final int index25a = 25;

    public static final int index0i = 0;

    public static final int index20a = 20;

    public static final int index121 = 121;

    public static final int index22a = 22;

    public static final int index4d = 4;

    public static final int index15b = 15;

    public static final int index0j = 0;

    public static final int index13c = 13;

    public static final int index7e = 7;

    public static final int index18b = 18;

    public static final int index22b = 22;

    public static final int index11b = 11;

    public static final int index4e = 4;

    public static final int index0k = 0;

    public static final int index15c = 15;

    public static final int index125 = 125;

    public static final int index1g = 1;

    public static final int index0l = 0;

    public static final int index2g = 2;

    public static final int index19b = 19;

    public static final int index10b = 10;

    public static final int index3b = 3;

    public static final int index6d = 6;

    public static final int index2h = 2;

    public static final int index4f = 4;

    public static final int index8e = 8;

    public static final int index3c = 3;

    public static final int index1h = 1;

    public static final int index3d = 3;

    public static final int index14c = 14;

    public static final int index9d = 9;

    public static final int index2i = 2;

    public static final int index4g = 4;

    public static final int index3e = 3;

    public static final int index0m = 0;

    public static final int index11c = 11;

    public static final int index18c = 18;

    public static final int index4h = 4;

    public static final int index10c = 10;

    public static final int index1i = 1;

    public static final int index1j = 1;

    public static final int index27a = 27;

    public static final int index7f = 7;

    public static final int index1k = 1;

    public static final int index13d = 13;

    public static final int index3f = 3;

    public static final int index5f = 5;

    public static final int index2j = 2;

    public static final int index17b = 17;

    public static final int index4i = 4;

    public static final int index118 = 118;

    public static final int index0n = 0;

    public static final int index0o = 0;

    public static final int index12d = 12;

    public static final int index9e = 9;

    public static final int index15d = 15;

    public static final int index0p = 0;

    public static final int index2k = 2;

    public static final int index117 = 117;

    public static final int index27b = 27;

    public static final int index0q = 0;

    public static final int index124 = 124;

    public static final int index0r = 0;

    public static final int index3g = 3;

    public static final int index5g = 5;

    public static final int index3h = 3;

    public static final int index3i = 3;

    public static final int index4j = 4;

    public static final int index16c = 16;

    public static final int index1l = 1;

    public static final int index0s = 0;

    public static final int index6e = 6;

    public static final int index12e = 12;

    public static final int index4k = 4;

    public static final int index3j = 3;

    /**
     * Valid for attrs29, attrs30 and attrs127, but one past the end of attrs23, whose 23 elements
     * stop at position 22.
     */
    public static final int index23 = 23;

    public static final int index0t = 0;

    public static final int index10d = 10;

    public static final int index1m = 1;

    public static final int index10e = 10;

    public static final int index0u = 0;

    public static final int index3k = 3;

    public static final int index5h = 5;

    public static final int index14d = 14;

    public static final int index24 = 24;

    public static final int index1n = 1;

    public static final int index13e = 13;

    public static final int index13f = 13;

    public static final int index2l = 2;

    public static final int index19c = 19;

    public static final int index1o = 1;

    public static final int index1p = 1;

    public static final int index3l = 3;

    public static final int index0v = 0;

    public static final int index11d = 11;

    public static final int index3m = 3;

    public static final int index22c = 22;

    public static final int index6f = 6;

    public static final int index21b = 21;

    public static final int index1q = 1;

    public static final int index4l = 4;

    /**
     * 29 equals the length of attrs29, so it is out of range there. Only attrs30, whose last
     * position is 29, and attrs127 hold it.
     */
    public static final int index29 = 29;

    public static final int index14e = 14;

    public static final int index2m = 2;

    public static final int index8f = 8;

    public static final int index1r = 1;

    public static final int index15e = 15;

    public static final int index3n = 3;

    /**
     * The only value between 29 and 116. Only attrs127 has a position 86.
     */
    public static final int index86 = 86;

    public static final int index0w = 0;

    public static final int index10f = 10;

    public static final int index3o = 3;

    public static final int index17c = 17;

    public static final int index25b = 25;

    public static final int index2n = 2;

    public static final int index11e = 11;

    public static final int index0x = 0;

    public static final int index12f = 12;

    public static final int index3p = 3;

    public static final int index1s = 1;

    public static final int index7g = 7;

    public static final int index5i = 5;

    public static final int index2o = 2;

    public static final int index14f = 14;

    public static final int index2p = 2;

    public static final int index6g = 6;

    public static final int index120 = 120;

    public static final int index26b = 26;

    public static final int index2q = 2;

    public static final int index2r = 2;

    public static final int index5j = 5;

    public static final int index7h = 7;

    public static final int index1t = 1;

    public static final int index20b = 20;

    public static final int index20c = 20;

    public static final int index15f = 15;

    public static final int index2s = 2;

    public static final int index5k = 5;

    /**
     * Its 29 ids run in ascending order, as in every array here, so positions 0 to 28 are valid.
     * Several of its ids, such as 2130903091 and 2130903325, also appear in attrs6a.
     */
    public static final int[] attrs29 = {2130903091, 2130903092, 2130903093, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138, 2130903141, 2130903146, 2130903147, 2130903166, 2130903189, 2130903190, 2130903191, 2130903192, 2130903193, 2130903198, 2130903201, 2130903229, 2130903237, 2130903249, 2130903252, 2130903253, 2130903285, 2130903288, 2130903316, 2130903325};

    /**
     * A single-element array, so only position 0 is valid. Its one id, 16842931, is also the first
     * element of attrs4e.
     */
    public static final int[] attrs1a = {16842931};

    public static final int[] attrs1b = {16843071};

    /**
     * Empty, so any index, even 0, throws. The {} initializer creates a new array, so attrs0a and
     * attrs0b are distinct objects: == between them is false although both are empty.
     */
    public static final int[] attrs0a = {};

    /**
     * Five of its six ids also appear in attrs29; only 2130903117 does not.
     */
    public static final int[] attrs6a = {2130903091, 2130903092, 2130903117, 2130903189, 2130903288, 2130903325};

    public static final int[] attrs2a = {2130903168, 2130903199};

    public static final int[] attrs8a = {16842994, 2130903105, 2130903106, 2130903218, 2130903219, 2130903234, 2130903272, 2130903273};

    public static final int[] attrs0b = {};

    public static final int[] attrs4a = {16843033, 2130903279, 2130903314, 2130903315};

    public static final int[] attrs4b = {16843074, 2130903311, 2130903312, 2130903313};

    /**
     * Its first id, 16842804, is also the first element of attrs22.
     */
    public static final int[] attrs7 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    public static final int[] attrs22 = {16842804, 2130903086, 2130903087, 2130903088, 2130903089, 2130903090, 2130903151, 2130903152, 2130903153, 2130903154, 2130903156, 2130903157, 2130903158, 2130903159, 2130903167, 2130903174, 2130903176, 2130903185, 2130903204, 2130903213, 2130903294, 2130903305};

    /**
     * With 127 elements at positions 0 to 126, this is the only array that every position constant
     * here fits, including index86 and index116 through index126. final fixes only the reference:
     * elements can still be assigned, and such a write is seen by every reader of this field.
     */
    public static final int[] attrs127 = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903075, 2130903076, 2130903077, 2130903078, 2130903079, 2130903085, 2130903097, 2130903098, 2130903099, 2130903100, 2130903101, 2130903102, 2130903107, 2130903108, 2130903114, 2130903115, 2130903121, 2130903122, 2130903123, 2130903124, 2130903125, 2130903126, 2130903127, 2130903128, 2130903129, 2130903130, 2130903139, 2130903143, 2130903144, 2130903145, 2130903148, 2130903150, 2130903161, 2130903162, 2130903163, 2130903164, 2130903165, 2130903191, 2130903197, 2130903214, 2130903215, 2130903216, 2130903217, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903227, 2130903228, 2130903245, 2130903246, 2130903247, 2130903248, 2130903250, 2130903257, 2130903258, 2130903259, 2130903260, 2130903264, 2130903265, 2130903266, 2130903267, 2130903276, 2130903277, 2130903292, 2130903295, 2130903296, 2130903297, 2130903298, 2130903299, 2130903300, 2130903301, 2130903302, 2130903303, 2130903304, 2130903326, 2130903327, 2130903328, 2130903329, 2130903335, 2130903337, 2130903338, 2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903344, 2130903345, 2130903346};

    public static final int[] attrs1c = {2130903080};

    public static final int[] attrs4c = {16843016, 2130903111, 2130903112, 2130903113};

    public static final int[] attrs4d = {16843015, 2130903103, 2130903109, 2130903110};

    public static final int[] attrs8b = {2130903083, 2130903084, 2130903096, 2130903120, 2130903155, 2130903187, 2130903275, 2130903307};

    /**
     * The five smaller ids come first and the four larger ones after, keeping the ascending order.
     * So a position such as index4a, which is 4, reads 16843048 here.
     */
    public static final int[] attrs9a = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903147, 2130903149, 2130903232, 2130903270};

    public static final int[] attrs4e = {16842931, 16842996, 16842997, 16843137};

    public static final int[] attrs2b = {16843436, 16843437};

    public static final int[] attrs6b = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    /**
     * Its 23 ids run from position 0 to 22, so index22a reads the last one, 2130903330, and
     * index23 is out of range.
     */
    public static final int[] attrs23 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903074, 2130903082, 2130903132, 2130903194, 2130903195, 2130903239, 2130903269, 2130903330};

    public static final int[] attrs9b = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903251, 2130903283};

    public static final int[] attrs3a = {16843126, 16843465, 2130903240};

    public static final int[] attrs1d = {2130903281};

    public static final int[] attrs2c = {2130903241, 2130903244};

    public static final int[] attrs17 = {16842970, 16843039, 16843296, 16843364, 2130903116, 2130903131, 2130903142, 2130903188, 2130903196, 2130903205, 2130903254, 2130903255, 2130903262, 2130903263, 2130903284, 2130903289, 2130903336};

    public static final int[] attrs5a = {16842930, 16843126, 16843131, 16843362, 2130903249};

    public static final int[] attrs14 = {16843044, 16843045, 16843074, 2130903271, 2130903278, 2130903290, 2130903291, 2130903293, 2130903308, 2130903309, 2130903310, 2130903331, 2130903332, 2130903333};

    public static final int[] attrs16 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903176, 2130903185, 2130903294, 2130903305};

    /**
     * Position 29, reached by index29, holds its last id, 2130903324. The ids 2130903133 through
     * 2130903138 also appear, in the same order, in attrs29.
     */
    public static final int[] attrs30 = {16842927, 16843072, 2130903104, 2130903118, 2130903119, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138, 2130903229, 2130903230, 2130903231, 2130903233, 2130903235, 2130903236, 2130903249, 2130903285, 2130903286, 2130903287, 2130903316, 2130903317, 2130903318, 2130903319, 2130903320, 2130903321, 2130903322, 2130903323, 2130903324};

    public static final int[] attrs5b = {16842752, 16842970, 2130903242, 2130903243, 2130903306};

    public static final int[] attrs3b = {16842964, 2130903094, 2130903095};

    /**
     * Three ids, valid at positions 0 to 2. 16842960 also appears in attrs6b and attrs23, and
     * 16842994 in attrs8a.
     */
    public static final int[] attrs3c = {16842960, 16842994, 16842995};

}
