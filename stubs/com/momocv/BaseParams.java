// Stand-in for the maker's vision engine (com.momocv): the orientation parameters every detector call takes.
package com.momocv;

public class BaseParams {
    public int rotate_degree_;
    public int restore_degree_;
    public boolean fliped_show_;
    public int business_type_;
}
