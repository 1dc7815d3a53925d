package sdk.record.ui.common;

/**
 * A face to select in the face panel once its catalogue is there: the tab (group) id and the face id.
 */
public class FaceSelection {
    public String groupId;
    public String faceId;
}
