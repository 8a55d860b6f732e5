// Fills the app name and the company name into the page.
function fill(cls, name) {
    var list = document.getElementsByClassName(cls);
    for (var i = 0; i < list.length; i++) list[i].textContent = name;
}
function textModify(name) { fill('appName', name); }
function setCompany(name) { fill('company', name); }
