/*
 * Holds one page of query results together with its paging numbers, and renders them as an HTML
 * paging bar. Callers fill the fields through a constructor or the setters, then call
 * getNavigator. Each page link in the bar calls the JavaScript function named by jsFunctionName as
 * name(page, pageSize). The list must be set before getNavigator is called, because its size is
 * printed in the bar.
 */
package com.braverel.db.po;

import java.util.List;

/**分页*/
public class Pages {
	
	private int pageNo;//当前页码
	/**
	 * Used by the no-arg and three-argument constructors. It must not be zero, since getNavigator
	 * divides count by it.
	 */
	private int pageSize = 20;//每页面的记录数
	private int count;//记录总数
	private List<?> list;//记录集
	private String jsFunctionName;//页面调用的js方法名称
	
	public Pages(int pageNo, int pageSize, int count, List<?> list){
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.count = count;
		this.list = list;
	}
	
	public Pages(){
	}
	
	/**
	 * 根据当前页返回分页菜单条,每组最多显示10个页码
	 * @return html显示字符串
	 */
	public String getNavigator(){
		// Links are grouped by tens. For example, pageNo 23 gives start 20.
		int start = pageNo / 10 * 10;
		// Rounds up. For example, count 95 and pageSize 20 give 4 + 1 = 5 pages.
		int totalPage = count / pageSize + (count % pageSize > 0 ? 1 : 0);
		// With zero or one page no bar is drawn.
		if(totalPage < 2) return "";
		// pageNo 1 to 9 gives start 0, which is moved to 1 because pages are 1-based.
		start = start == 0 ? 1 : start;
		start = start > totalPage ? totalPage : start;
		// For example, pageNo 23 with 50 pages gives links 20 through 30; the end is capped at
		// totalPage.
		int end = start + 10 > totalPage ? totalPage : start + 10;
		// On the first page the group is 1 through start + 9, so at most ten links show.
		if(pageNo == 1){
			end = start + 9 > totalPage ? totalPage : start + 9;
		}
	   StringBuffer sb = new StringBuffer();
	   	sb.append("<div class=\"pages-container center clearfix\"><div class=\"pages clearfix\">");
		// Shows the size of the current list against the total count.
		sb.append("<span class=\"page-skip\">当前显示<em>" + list.size() + "</em>条&nbsp;/&nbsp;共<em>" + count + "</em>条</span>");

		if(totalPage == 1){
			sb.append("<span class=\"page-cur\" onclick='"+jsFunctionName+"(1,"+pageSize+");'>"
					+ "<em><em>"
					+ 1
					+ "</em></em></span> ");
		}else if(totalPage > 1){
			// On the first page "previous" is plain text with no onclick.
			if(pageNo==1){
				sb.append("<span class=\"page-prev\" title=\"上一页\">上一页</span>");
			}else{
				sb.append("<a class=\"page-prev\" title=\"上一页\" href=\"#\" onclick='"+jsFunctionName+"("+(pageNo-1)+","+pageSize+");'>" + "上一页</a>");
			}
			for(int i = start; i <= end; i++){
				if(i == pageNo) sb.append("<span class=\"page-cur\"><em><em>" + i + "</em></em></span>");
				else sb.append("<a  onclick='"+jsFunctionName+"("+i+","+pageSize+");' " +
						" title=\""+i+"\" href=\"#\">" + i + "</a>");
			}
			// On the last page "next" is plain text; the else below covers a pageNo past totalPage
			// the same way.
			if(pageNo==totalPage){
				sb.append("<span class=\"page-next\" title=\"下一页\">下一页</span>");
			} else if(pageNo < totalPage){
				sb.append("<a class=\"page-next\" title=\"下一页\" href=\"#\" onclick='"+jsFunctionName+"("+(pageNo+1)+","+pageSize+");'>" + "下一页</a>");
			}else{
				sb.append("<span class=\"page-next\" title=\"下一页\">下一页</span>");
			}
		}
		sb.append("</div></div>");
		return new String(sb);
	}
	
	/**
	 * Leaves pageSize at its default of 20.
	 */
	public Pages(int pageNo, int count, List<?> list){
		this.pageNo = pageNo;
		this.count = count;
		this.list = list;
	}
	
	
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<?> getList() {
		return list;
	}
	public void setList(List<?> list) {
		this.list = list;
	}

	public String getJsFunctionName() {
		return jsFunctionName;
	}

	public void setJsFunctionName(String jsFunctionName) {
		this.jsFunctionName = jsFunctionName;
	}

}
